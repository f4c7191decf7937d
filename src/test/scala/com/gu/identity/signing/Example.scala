package com.gu.identity.signing

import net.liftweb.json.{NoTypeHints, Serialization}

/**
 * A small demo of a full round trip with a fixed key.
 */
object Example {
  def main(args: Array[String]): Unit = {
    val signer = new CollectionSigner(new StringSigner("secret key".getBytes("UTF-8")), Serialization.formats(NoTypeHints))
    // args.toList is already a Scala List, so it is written straight out as a JSON array.
    val signed = signer.getSignedStringFor(args.toList)
    println(signed)
    println(signer.getSeqForSignedString(signed))
  }
}

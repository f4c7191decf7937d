/*
 * Turns values into JSON with lift-json, signs the JSON through the StringSigner and reads signed
 * strings back. It returns a value only when the signature checks out. The Formats passed in drive
 * both writing and extraction.
 */
package com.gu.identity.signing

import net.liftweb.json.{Formats, Serialization, parse}
import scala.jdk.CollectionConverters._

/**
 * Signs values as JSON through a StringSigner, and reads them back.
 */
class CollectionSigner(stringSigner: StringSigner, formats: Formats) {
  private implicit val implicitFormats: Formats = formats

  /**
   * A java.util.List is first turned into a Scala List, and only then handed to lift-json to
   * write.
   */
  def getSignedStringFor(value: AnyRef): String = stringSigner.getSignedStringForString(Serialization.write(value match {
    case list: java.util.List[_] => list.asScala.toList
    case other => other
  }))

  def getSeqForSignedString(signedString: String): Option[Seq[Any]] =
    // A string that fails the signature check gives None. Otherwise the JSON's plain values are
    // returned as a List.
    stringSigner.getStringForSignedString(signedString).map(parse(_).values.asInstanceOf[List[Any]])

  def getValueForSignedString[T: Manifest](signedString: String): Option[T] =
    // Extraction into T uses the implicit Formats given to the constructor.
    stringSigner.getStringForSignedString(signedString).map(parse(_).extract[T])
}

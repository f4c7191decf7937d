/*
 * Checks that the StringSigner gives the text back only when it receives the exact signed string.
 */
package com.gu.identity.signing

import org.scalatest.FunSuite
import org.scalatest.Matchers

class StringSignerTest extends FunSuite with Matchers {

  val signer = new StringSigner("key".getBytes("UTF-8"))

  test("should give the string back only while its signature matches") {
    val signed = signer.getSignedStringForString("one.two")

    signer.getStringForSignedString(signed) should be (Some("one.two"))
    // A trailing character changes the whole string, so the rebuilt string no longer matches.
    signer.getStringForSignedString(signed + "x") should be (None)
    // Changing the first character alters the decoded text or breaks the Base64, so either way the
    // result is None.
    signer.getStringForSignedString("x" + signed.tail) should be (None)
  }
}

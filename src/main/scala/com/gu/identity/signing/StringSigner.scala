/*
 * Signed strings have the form base64url(text) "." base64url(HMAC of text). Checking one means
 * rebuilding that form from the decoded text and comparing it with the input.
 */
package com.gu.identity.signing

import java.nio.charset.StandardCharsets.UTF_8
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs strings with HMAC-SHA256; gives a string back only while its signature matches.
 */
class StringSigner(key: Array[Byte]) {

  def getSignedStringForString(string: String): String = {
    // A new Mac is made on each call, so calls never share one Mac instance.
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(new SecretKeySpec(key, "HmacSHA256"))
    val bytes = string.getBytes(UTF_8)
    // The URL-safe Base64 alphabet has no '.', so the first dot always separates the two halves,
    // even for text such as "one.two".
    Base64.getUrlEncoder.encodeToString(bytes) + "." + Base64.getUrlEncoder.encodeToString(mac.doFinal(bytes))
  }

  def getStringForSignedString(signedString: String): Option[String] = try {
    // The whole rebuilt string is compared with MessageDigest.isEqual, so extra or changed
    // characters in either half reject it.
    Some(new String(Base64.getUrlDecoder.decode(signedString.takeWhile(_ != '.')), UTF_8))
      .filter(s => MessageDigest.isEqual(getSignedStringForString(s).getBytes(UTF_8), signedString.getBytes(UTF_8)))
  } catch {
    // Base64 that cannot be decoded ends up here as None.
    case _: IllegalArgumentException => None
  }
}

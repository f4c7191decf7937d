/*
 * Checks that CollectionSigner turns Scala sequences, Java lists and case classes into compact
 * JSON and passes that text to a mocked StringSigner for signing. It also checks the reverse path,
 * where the text the mock returns for a signed string is parsed back into a List or a case class.
 * Each stub expects exact JSON, so any change in spacing, ordering or quoting makes the test fail.
 */
package com.gu.identity.signing

import org.scalatest.FunSuite
import org.scalatest.Matchers
import org.scalatest.OneInstancePerTest
import org.scalatest.mock.MockitoSugar
import org.mockito.Mockito._

import java.util.ArrayList

import net.liftweb.json.Serialization
import net.liftweb.json.NoTypeHints

class CollectionSignerTest extends FunSuite with Matchers with MockitoSugar with OneInstancePerTest {

  /**
   * OneInstancePerTest builds a fresh mock for every test, so stubs set in one test never leak
   * into another.
   */
  val stringSigner = mock[StringSigner]
  /**
   * NoTypeHints keeps class names out of the JSON, which is why the output is just field names and
   * values.
   */
  val objectSigner = new CollectionSigner(stringSigner, Serialization.formats(NoTypeHints))

  test("should convert seq to json and sign") {
    when(stringSigner.getSignedStringForString("""["one",2,"three"]""")).thenReturn("signed string")

    objectSigner.getSignedStringFor(List("one", 2, "three")) should be ("signed string")
  }

  test("should convert java list to json and sign") {
    when(stringSigner.getSignedStringForString("""["one",2,"three"]""")).thenReturn("signed string")

    val list = new ArrayList[Any]
    list.add("one")
    list.add(2)
    list.add("three")

    objectSigner.getSignedStringFor(list) should be ("signed string")
  }

  test("should convert signed string to seq") {
    when(stringSigner.getStringForSignedString("signed string")).thenReturn(Some("""["one", 2]"""))

    objectSigner.getSeqForSignedString("signed string") should be (Some(List("one", 2)))
  }

  test("should convert case class to json and sign") {
    when(stringSigner.getSignedStringForString("""{"field1":"value1","field2":2}""")).thenReturn("signed string")

    objectSigner.getSignedStringFor(Foo("value1", 2)) should be ("signed string")
  }

  test("should convert signed string to case class") {
    when(stringSigner.getStringForSignedString("signed string")).thenReturn(Some("""{"field1":"value1","field2":2}"""))

    objectSigner.getValueForSignedString[Foo]("signed string") should be (Some(Foo("value1", 2)))
  }
}

/**
 * Field names become the JSON keys field1 and field2.
 */
private case class Foo(field1: String, field2: Int)

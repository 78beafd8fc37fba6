package org.galvomex.interpreter;

/**
 * Token kind numbers for the lexer. Each constant is also an index into tokenImage, so for example
 * tokenImage[PLUS] is "+" and tokenImage[ID] is "<ID>". Kinds 1 to 4 have no named constant, so
 * ids and array entries must change together. The grammar spells ";" as EOL, "#" as XOR, "%" as
 * INT_DIVIDE and ">" as MMORE.
 */
public interface GalvomexConstants {

  /** End of File */
  int EOF = 0;
  /** RegularExpression Id. */
  int EOL = 5;
  /** RegularExpression Id. */
  int PLUS = 6;
  /** RegularExpression Id. */
  int MINUS = 7;
  /** RegularExpression Id. */
  int TIMES = 8;
  /** RegularExpression Id. */
  int POWER = 9;
  /** RegularExpression Id. */
  int DIVIDE = 10;
  /** RegularExpression Id. */
  int INT_DIVIDE = 11;
  /** RegularExpression Id. */
  int IF = 12;
  /** RegularExpression Id. */
  int THEN = 13;
  /** RegularExpression Id. */
  int ELSE = 14;
  /** RegularExpression Id. */
  int NOT = 15;
  /** RegularExpression Id. */
  int AND = 16;
  /** RegularExpression Id. */
  int OR = 17;
  /** RegularExpression Id. */
  int XOR = 18;
  /** RegularExpression Id. */
  int MMORE = 19;
  /** RegularExpression Id. */
  int LESS = 20;
  /** RegularExpression Id. */
  int LESS_OR_EQ = 21;
  /** RegularExpression Id. */
  int MORE_OR_EQ = 22;
  /** RegularExpression Id. */
  int EQUAL = 23;
  /** RegularExpression Id. */
  int NOT_EQUAL = 24;
  /** RegularExpression Id. */
  int OPEN_PAR = 25;
  /** RegularExpression Id. */
  int CLOSE_PAR = 26;
  /** RegularExpression Id. */
  int ASSIGN = 27;
  /** RegularExpression Id. */
  int COMMA = 28;
  /** RegularExpression Id. */
  int EVAL_LATER = 29;
  /** RegularExpression Id. */
  int STRING = 30;
  /** RegularExpression Id. */
  int NUMBER = 31;
  /** RegularExpression Id. */
  int SIMPLE_NUMBER = 32;
  /** RegularExpression Id. */
  int DIGITS = 33;
  /** RegularExpression Id. */
  int IMAGINARY_ONE = 34;
  /** RegularExpression Id. */
  int IMAGINARY_NUMBER = 35;
  /** RegularExpression Id. */
  int ID = 36;

  /** DEFAULT lexical state */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
      "<EOF>",
      "<token of kind 1>",
      "<token of kind 2>",
      "<token of kind 3>",
      "<token of kind 4>",
      "\";\"",
      "\"+\"",
      "\"-\"",
      "\"*\"",
      "\"^\"",
      "\"/\"",
      "\"%\"",
      "\"if\"",
      "\"then\"",
      "\"else\"",
      "\"!\"",
      "\"&\"",
      "\"|\"",
      "\"#\"",
      "\">\"",
      "\"<\"",
      "\"<=\"",
      "\">=\"",
      "\"==\"",
      "\"!=\"",
      "\"(\"",
      "\")\"",
      "\"=\"",
      "\",\"",
      "\"\\'\"",
      "<STRING>",
      "<NUMBER>",
      "<SIMPLE_NUMBER>",
      "<DIGITS>",
      "<IMAGINARY_ONE>",
      "<IMAGINARY_NUMBER>",
      "<ID>",
  };

}

package coolfont

/** A cool font: its forms of the letters a to z and A to Z, in that order, one string each. */
class CoolFontResource(val lowerCase: List<String>, val upperCase: List<String>)

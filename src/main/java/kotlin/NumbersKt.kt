/*
 * Declares a holder with a private constructor that only extends a_2.
 */
package kotlin

import T4.a_2

class NumbersKt private constructor() : a_2()

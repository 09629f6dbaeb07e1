package kotlin

import kotlin.NumbersKt__NumbersKt as a_2

/**
 * The private constructor keeps this holder from being created outside the class.
 */
class NumbersKt private constructor() : a_2()

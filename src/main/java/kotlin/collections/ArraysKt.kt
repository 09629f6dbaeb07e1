package kotlin.collections

import kotlin.collections.ArraysKt___ArraysKt as c_2

/**
 * The private constructor keeps this holder from being created outside the class.
 */
class ArraysKt private constructor() : c_2()

/*
 * Declares a holder with a private constructor and no body, extending c_2.
 */
package kotlin.collections

class ArraysKt private constructor() : c_2()

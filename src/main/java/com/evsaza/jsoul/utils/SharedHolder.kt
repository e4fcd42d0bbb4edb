/*
 * Declares an empty singleton object that holds no state.
 */
package com.evsaza.jsoul.utils

object SharedHolder

package common

/** Input of the photo contracts, which take nothing: callers launch them with null. */
typealias UnitResult = Unit?

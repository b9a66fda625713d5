/*
 * Wraps a collection of options that may hold duplicates and nulls.
 */
package options

class OptionSet(val items: Collection<Any?>)

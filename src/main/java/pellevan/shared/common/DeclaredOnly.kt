/*
 * Pairs each interface with a same-named factory that returns a new anonymous object of it.
 * Neither declares members, so these values are held and passed by type alone.
 */
package pellevan.shared.common

interface CurrentDateTime

internal fun CurrentDateTime(dependencies: Any) = object : CurrentDateTime {}

interface DateTimeFormatter

internal fun DateTimeFormatter() = object : DateTimeFormatter {}

interface IdGenerator

internal fun IdGenerator() = object : IdGenerator {}

interface Md5Generator

internal fun Md5Generator() = object : Md5Generator {}

interface TimeDiffer

internal fun TimeDiffer(dependencies: Any) = object : TimeDiffer {}

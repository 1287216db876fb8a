/*
 * Declares three member-less platform types whose factories ignore their argument.
 */
package pellevan.saykit.platform

interface AmazonMessagingManager

internal fun AmazonMessagingManager(dependencies: Any) = object : AmazonMessagingManager {}

interface ExitReasonInfo

internal fun ExitReasonInfo(dependencies: Any) = object : ExitReasonInfo {}

interface InstallerInfo

internal fun InstallerInfo(dependencies: Any) = object : InstallerInfo {}

/*
 * Memberless class; SerializedEnumEntries builds one with a null marker.
 */
package enums.serial

import kotlin.jvm.internal.DefaultConstructorMarker

class EnumEntriesDefaults(marker: DefaultConstructorMarker?)

// Stand-ins for the consent SDK's status types as its check response gives them: the consent status,
// the consent platform (CMP) in use and whether a privacy options entry point is required.
package com.appodeal.consent

enum class ConsentStatus { Obtained }

enum class CmpType { Ump, None }

enum class PrivacyOptionsRequirementStatus { Required }

package com.obtetix.getinstagramfollowers.app.SwiftyJson

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * Camel-cases all keys in the JSON object
 * Only applies to definition-based marshaling
 */
@Target(AnnotationTarget.CLASS)
annotation class CamelCase

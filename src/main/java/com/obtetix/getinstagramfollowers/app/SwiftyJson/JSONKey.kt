package com.obtetix.getinstagramfollowers.app.SwiftyJson

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * Use to specify custom key names
 * Only applies to definition-based marshaling
 */
@Target(AnnotationTarget.PROPERTY)
annotation class JSONKey(val key: String)

package com.obtetix.getinstagramfollowers.app.SwiftyJson

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * Use for properties that should not be un-marshaled
 */
@Target(AnnotationTarget.PROPERTY)
annotation class Ignore

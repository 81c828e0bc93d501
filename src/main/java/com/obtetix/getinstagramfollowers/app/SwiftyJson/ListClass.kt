package com.obtetix.getinstagramfollowers.app.SwiftyJson

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Specifies the type of object when there is a list
 * Only applies to definition-based marshaling
 */
@Target(AnnotationTarget.PROPERTY)
annotation class ListClass(val clazz: KClass<*>,
                           val optional: Boolean = false)

package com.obtetix.getinstagramfollowers.app.SwiftyJson

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * Specifies how null values should be marshaled into JSON
 * Default is [MarshalNullStrategy.NULL]
 * Only applies to definition-based marshaling
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class MarshalNull(val strategy: MarshalNullStrategy = MarshalNullStrategy.NULL)

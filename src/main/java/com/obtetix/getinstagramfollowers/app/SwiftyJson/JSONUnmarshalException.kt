package com.obtetix.getinstagramfollowers.app.SwiftyJson

/**
 * Thrown when there is a problem unmarshalling the instance from JSON
 */
class JSONUnmarshalException(val msg: String) : Exception(msg)

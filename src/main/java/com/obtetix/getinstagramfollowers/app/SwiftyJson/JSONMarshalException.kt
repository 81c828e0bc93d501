package com.obtetix.getinstagramfollowers.app.SwiftyJson

/**
 * Thrown when there is a problem marshalling the instance to JSON
 */
class JSONMarshalException(val msg: String) : Exception(msg)

package com.obtetix.getinstagramfollowers.app.SwiftyJson

/**
 * Specifies how null values should be marshaled into JSON
 * Default is [NULL]
 */
enum class MarshalNullStrategy {
    /**
     * Keep this value in step with the MarshalNull annotation's default.
     */
    NULL,
    NULL_STRING,
    OMIT;
}

/*
 * Plain FileProvider subclass with no behaviour of its own.
 */
package com.obtetix.getinstagramfollowers.app.Helpers;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

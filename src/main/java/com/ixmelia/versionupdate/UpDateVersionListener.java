/*
 * Declares an empty package-private interface with no methods.
 */
package com.ixmelia.versionupdate;

interface UpDateVersionListener {
}

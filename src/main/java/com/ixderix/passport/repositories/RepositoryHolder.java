/*
 * Declares an empty final class with no members; its annotation only silences lint warnings.
 */
package com.ixderix.passport.repositories;

@SuppressWarnings({"unused", "DeprecatedIsStillUsed", "WeakerAccess"})
public final class RepositoryHolder {
}

package com.ixderix.passport;

/**
 * Empty; no binding variable IDs are declared in this class.
 */
public class BR {
}

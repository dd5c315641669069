/*
 * Unchecked exception with no members of its own; only its type tells it apart.
 */
package cn.quarovik.javelin.exception;

public class DuplicatedApiDataHandleMethodException extends RuntimeException {

}

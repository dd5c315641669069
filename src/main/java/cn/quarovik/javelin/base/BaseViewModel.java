/*
 * Marker interface with no members for view-model types.
 */
package cn.quarovik.javelin.base;

public interface BaseViewModel {
}

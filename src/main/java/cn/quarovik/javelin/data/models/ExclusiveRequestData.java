/*
 * Declares no fields or methods, so its instances carry no data.
 */
package cn.quarovik.javelin.data.models;

public class ExclusiveRequestData {

}

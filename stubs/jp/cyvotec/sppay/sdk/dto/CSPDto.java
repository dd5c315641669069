package jp.cyvotec.sppay.sdk.dto;

/**
 * Stand-in for the payment SDK's request DTO type (outside code no registry serves): the connector
 * reads a DTO's fields by reflection, so this only marks the classes it may be given.
 */
public interface CSPDto {
}

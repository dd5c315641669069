// Stand-in for the in-house API core module's caching choice of a request (outside code).
package jp.co.valvilio.api.coremodule;

public enum CachingStrategy {
    /** No cache entry is used or kept. */
    NEVER,
    /** The server's cache headers decide. */
    SERVER,
    /** The request's own cache time decides. */
    MANUAL
}

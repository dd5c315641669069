// Stand-in for the partner point SDK's token request parameters (outside SDK code): the form fields
// of the login server's token endpoint.
package jp.co.valvilio.point.model.auth

class TokenRequest {
    var client_id: String? = null
    var code: String? = null
    var code_verifier: String? = null
    var grant_type: String? = null
    var redirect_uri: String? = null
    var refresh_token: String? = null
}

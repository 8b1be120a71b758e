/*
 * Body of updateProfile: the access token, the new names and cellphone, and the password entered
 * twice.
 */
package za.co.immedia.alchemy.remote.model.news

data class CosmosUpdateProfileRequest(
    var access_token: String = "",
    var first_name: String = "",
    var last_name: String = "",
    var cellphone: String = "",
    var password: String = "",
    var password_confirm: String = ""
)

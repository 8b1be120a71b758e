/*
 * Room type converters that store mix, news, chat, sender, link preview, attachment, reaction and
 * tenant models in single text columns by turning them into JSON with Gson and parsing them back.
 * Room chooses each pair by matching parameter and return types, so each write method and its read
 * method must agree on the JSON shape. Every call builds its own Gson, so the converters share no
 * state.
 */
package za.co.immedia.alchemy.dlc.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.Reaction
import za.co.immedia.alchemy.models.chat.UrlPreviewData
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.notices.Tenant

class DataConverter {



    @TypeConverter
    fun fromMixContentModelList(value: List<MixContentModel>): String {
        val gson = Gson()
        // The TypeToken carries the full generic type List<MixContentModel>, which erasure would
        // otherwise drop.
        val type = object : TypeToken<List<MixContentModel>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toMixContentModelList(value: String): List<MixContentModel> {
        val gson = Gson()
        val type = object : TypeToken<List<MixContentModel>>() {}.type
        // Reading depends on this TypeToken: with a plain List class Gson would have no element
        // type, and entries would come back as generic maps instead of MixContentModel objects.
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromNewsItem(value: NewsGetAllResponse.NewsGetAllResponseItem): String {
        val gson = Gson()
        val type = object : TypeToken<NewsGetAllResponse.NewsGetAllResponseItem>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toNewsItem(value: String): NewsGetAllResponse.NewsGetAllResponseItem {
        val gson = Gson()
        val type = object : TypeToken<NewsGetAllResponse.NewsGetAllResponseItem>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromChatItemResponse(chatItemResponse: ChatItemResponse?): String? {
        val gson = Gson()
        // A null response is written as the JSON text null rather than an absent value, and
        // toChatItemResponse turns that text back into null.
        return gson.toJson(chatItemResponse)
    }

    @TypeConverter
    fun toChatItemResponse(value: String?): ChatItemResponse? {
        val gson = Gson()
        // A null column gives a null result, so rows without a chat item still load.
        return gson.fromJson(value, ChatItemResponse::class.java)
    }

    @TypeConverter
    fun fromChatSenderResponse(senderItemResponse: ChatSenderResponse?): String? {
        val gson = Gson()
        return gson.toJson(senderItemResponse)
    }

    @TypeConverter
    fun toChatSenderResponse(value: String?): ChatSenderResponse? {
        val gson = Gson()
        return gson.fromJson(value, ChatSenderResponse::class.java)
    }

    @TypeConverter
    fun fromUrlPreviewData(urlPreviewData: UrlPreviewData?): String? {
        val gson = Gson()
        return gson.toJson(urlPreviewData)
    }

    @TypeConverter
    fun toUrlPreviewData(value: String?): UrlPreviewData? {
        val gson = Gson()
        return gson.fromJson(value, UrlPreviewData::class.java)
    }

    @TypeConverter
    fun fromString(value: String?): List<Attachment>? {
        val listType = object : TypeToken<List<Attachment?>?>() {}.type
        return Gson().fromJson<List<Attachment>>(value, listType)
    }

    @TypeConverter
    fun fromList(attachments: List<Attachment?>?): String? {
        return Gson().toJson(attachments)
    }

    @TypeConverter
    fun fromReaction(value: String?): List<Reaction>? {
        val listType = object : TypeToken<List<Reaction?>?>() {}.type
        return Gson().fromJson<List<Reaction>>(value, listType)
    }

    @TypeConverter
    fun fromReactionList(reactions: List<Reaction?>?): String? {
        return Gson().toJson(reactions)
    }

    @TypeConverter
    fun fromTenant(tenant: Tenant): String? {
        val gson = Gson()
        return gson.toJson(tenant)
    }

    @TypeConverter
    // convert from single string to object representation;
    fun toTenant(value: String?): Tenant? {
        val gson = Gson()
        // A null column yields a null Tenant.
        return gson.fromJson(value, Tenant::class.java)
    }
}

/*
 * Reads every response by hand, and hands request bodies to the standard Gson factory built from
 * the same Gson, so both directions share one configuration.
 */
package za.co.immedia.alchemy.remote.api.factory

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gson conversion that also accepts the bodies plain Gson rejects: an empty body reads as null,
 * and a String result may be sent unquoted.
 */
class GsonCustomConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val delegate = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type))
        // The body is read once to text and closed by use. Empty text gives null. For a String
        // result, text that does not start with a quote is returned as is, so a body of ok yields
        // "ok". Anything else is parsed by the type's Gson adapter.
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                when {
                    text.isEmpty() -> null
                    type == String::class.java && !text.startsWith("\"") -> text
                    else -> adapter.fromJson(text)
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        fun create(gson: Gson): GsonCustomConverterFactory = GsonCustomConverterFactory(gson)
    }
}

/*
 * Runs raw JSON through the Gson response converter into the answer wrapper, then through
 * HttpResult, which returns the data or throws HttpError. HttpErrorHandler then turns any error
 * into a message for the user.
 */
package com.lormerex.ruanruan.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;
import com.lormerex.ruanruan.data.http.converter.HttpGsonResConverter;

import org.junit.Test;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The answer wrapper of every request: code 0 hands the data on, any other code fails. */
public class HttpResultTest {

    /**
     * Decodes JSON the same way a response body is decoded. The full generic type keeps String as
     * the element type of the data list.
     */
    private static BaseWrapperResInfo<List<String>> parse(String json) throws Exception {
        HttpGsonResConverter<BaseWrapperResInfo<List<String>>> converter = new HttpGsonResConverter<>(
                new Gson(), new TypeToken<BaseWrapperResInfo<List<String>>>() {}.getType());
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void codeZeroPassesTheDecodedDataOn() throws Exception {
        // The empty msg has no effect, because code 0 alone lets the list through.
        List<String> data = new HttpResult<List<String>>().apply(parse("{\"code\":0,\"msg\":\"\",\"data\":[\"a\",\"b\"]}"));
        assertEquals(2, data.size());
        assertEquals("b", data.get(1));
    }

    @Test
    public void otherCodeThrowsHttpErrorCarryingTheWrapper() throws Exception {
        // This answer has no data field, so the failure path must not depend on one.
        BaseWrapperResInfo<List<String>> wrapper = parse("{\"code\":11,\"msg\":\"balance too low\"}");
        try {
            new HttpResult<List<String>>().apply(wrapper);
            fail("code 11 must not pass");
        } catch (HttpError e) {
            // The error keeps the very same wrapper object, so handlers can read its code and msg.
            assertSame(wrapper, e.wrapper);
            // The handler passes an HttpError through unchanged, and the message it gives is the
            // server's msg.
            assertSame(e, HttpErrorHandler.errorHandler(e));
            assertEquals("balance too low", HttpErrorHandler.errorHandlerMsg(e));
        }
        // Any other exception gives an empty message, not the exception's own text.
        assertEquals("", HttpErrorHandler.errorHandlerMsg(new IllegalStateException("x")));
    }
}

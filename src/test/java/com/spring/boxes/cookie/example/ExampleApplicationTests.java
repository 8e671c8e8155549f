/*
 * Starts the full example application with MockMvc and calls its endpoints as a client would,
 * copying each cookie from a response into the next request by hand. It checks that a captcha
 * answer validates only with both its cookie and the matching text, and that a correct answer
 * expires the cookie. It also checks that the image endpoint returns a 125 by 45 JPEG. Text and
 * maps containing non-ASCII characters, quotes and backslashes must survive a round trip through a
 * cookie with the requested max age, and blank keys or values must be rejected.
 */
package com.spring.boxes.cookie.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.spring.boxes.cookie.starter.cookie.BoxesCookieServices;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTests {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private BoxesCookieServices boxesCookieServices;

    @Test
    void captchaTextValidatesOnlyWithItsCookie() throws Exception {
        // No cookie is sent here; the response must carry the answer cookie, and the text has the
        // default length of 4.
        MvcResult result = mockMvc.perform(get("/captcha/number")).andReturn();
        String text = result.getResponse().getContentAsString();
        Cookie cookie = result.getResponse().getCookie("cookie_captcha_key");
        assertThat(text).hasSize(4);
        mockMvc.perform(get("/captcha/validate").cookie(cookie).param("captcha_value", text))
                .andExpect(content().string("true")).andExpect(cookie().maxAge("cookie_captcha_key", 0));
        // A wrong text, a missing text and a missing cookie must each give false. The last case
        // has no stored answer to compare against.
        expectValidation(get("/captcha/validate").cookie(cookie).param("captcha_value", text + "X"), "false");
        expectValidation(get("/captcha/validate").cookie(cookie), "false");
        expectValidation(get("/captcha/validate").param("captcha_value", text), "false");
    }

    private void expectValidation(MockHttpServletRequestBuilder request, String expected) throws Exception {
        mockMvc.perform(request).andExpect(content().string(expected));
    }

    @Test
    void captchaImageIsJpegAndSetsCookie() throws Exception {
        MvcResult result = mockMvc.perform(get("/captcha/image"))
                .andExpect(status().isOk())
                .andExpect(content().contentType(MediaType.IMAGE_JPEG))
                .andExpect(cookie().exists("cookie_captcha_key"))
                .andReturn();
        // ImageIO decodes the body bytes, and the dimensions checked are the expected defaults of
        // 125 by 45 pixels.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(result.getResponse().getContentAsByteArray()));
        assertThat(image.getWidth()).isEqualTo(125);
        assertThat(image.getHeight()).isEqualTo(45);
    }

    @Test
    void valuesAndObjectsRoundTripThroughCookies() throws Exception {
        // Chinese characters, a comma, a space and quotes cannot appear raw in a cookie value, so
        // this round trip passes only if the service encodes them.
        String value = "你好, \"世界\"";
        Cookie text = mockMvc.perform(get("/cookie/put").param("key", "greet").param("value", value))
                .andExpect(cookie().maxAge("greet", -1))
                .andReturn().getResponse().getCookie("greet");
        mockMvc.perform(get("/cookie/get").param("key", "greet").cookie(text)).andExpect(content().string(value));
        // The name value mixes a backslash, quotes and Chinese text. The key and maxAge parameters
        // also end up in the stored map.
        Cookie object = mockMvc.perform(get("/cookie/put-object").param("key", "user").param("maxAge", "60").param("name", "汤\\姆 \"Tom\""))
                .andExpect(cookie().maxAge("user", 60))
                .andReturn().getResponse().getCookie("user");
        mockMvc.perform(get("/cookie/get-object").param("key", "user").cookie(object))
                .andExpect(jsonPath("$.name").value("汤\\姆 \"Tom\""));
        // With no cookie for the key, the endpoint must answer with an empty body rather than an
        // error.
        mockMvc.perform(get("/cookie/get").param("key", "missing")).andExpect(content().string(""));
    }

    @Test
    void blankKeyOrValueIsRejected() {
        // A key made only of whitespace counts as blank, so the check is stricter than an
        // empty-string test.
        assertThrows(IllegalArgumentException.class, () -> boxesCookieServices.putValue(" ", "value"));
        assertThrows(IllegalArgumentException.class, () -> boxesCookieServices.putValue("key", ""));
    }
}

/*
 * Boots a minimal web context that holds only a configuration marked @EnableCookie, and checks
 * which beans that annotation adds and how captcha properties change their behavior. The first
 * test checks that the cookie service, the captcha service and DefaultKaptcha each appear once by
 * default. It also checks that each enabled flag removes only its own service. The second test
 * produces a captcha with a custom cookie name, parameter name and length, then feeds the cookie
 * and the text back into validation.
 */
package com.spring.boxes.cookie.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.spring.boxes.cookie.starter.CaptchaServices;
import com.spring.boxes.cookie.starter.EnableCookie;
import com.spring.boxes.cookie.starter.cookie.BoxesCookieServices;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class EnableCookieTests {

    /**
     * withPropertyValues returns a new runner, so each run below starts from App alone and carries
     * no properties over from another run.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner().withUserConfiguration(App.class);

    @Configuration
    @EnableCookie
    static class App {
    }

    @Test
    void enableCookieRegistersServicesThatPropertiesSwitchOff() {
        runner.run(context -> assertThat(context).hasSingleBean(BoxesCookieServices.class)
                .hasSingleBean(CaptchaServices.class).hasSingleBean(DefaultKaptcha.class));
        runner.withPropertyValues("spring.boxes.captcha.enabled=false").run(context -> assertThat(context)
                .doesNotHaveBean(CaptchaServices.class).hasSingleBean(BoxesCookieServices.class));
        // Switching off the cookie service still leaves the captcha service in place, so captcha
        // must not depend on that bean.
        runner.withPropertyValues("spring.boxes.cookie.enabled=false").run(context -> assertThat(context)
                .doesNotHaveBean(BoxesCookieServices.class).hasSingleBean(CaptchaServices.class));
    }

    @Test
    void captchaSettingsTakeEffect() {
        // The answer reaches the second request only through the "answer" cookie, and the text is
        // sent back as "typed". Validation passes only if both custom names are honored.
        runner.withPropertyValues("spring.boxes.captcha.cookie-name=answer", "spring.boxes.captcha.request-name=typed",
                "spring.boxes.captcha.captcha-meta.kaptcha.textproducer.char.length=6").run(context -> {
            CaptchaServices captchaServices = context.getBean(CaptchaServices.class);
            MockHttpServletResponse response = new MockHttpServletResponse();
            String text = captchaServices.producerNumber(new MockHttpServletRequest(), response);
            // A length of 6, rather than the default 4, shows that the nested captcha-meta key
            // reaches the kaptcha producer.
            assertThat(text).hasSize(6);
            MockHttpServletRequest request = new MockHttpServletRequest();
            request.setCookies(response.getCookie("answer"));
            request.setParameter("typed", text);
            assertThat(captchaServices.validate(request, new MockHttpServletResponse())).isTrue();
        });
    }
}

/*
 * Provides the shared captcha steps for subclasses: generate the answer text and render it as a
 * JPEG image, both through the Producer a subclass returns from getProducer().
 */
package com.spring.boxes.cookie.starter.captcha;

import com.google.code.kaptcha.Producer;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.util.FastByteArrayOutputStream;

public abstract class BoxesCaptchaHandler {

    /**
     *  生成captcha中用户需要填写的验证值
     * @return
     */
    public String createCaptchaVal() {
        // The returned text is always uppercase, whatever case the producer emits, so any later
        // exact comparison sees uppercase.
        return getProducer().createText().toUpperCase();
    }

    /**
     *  生成captcha中图片的数据(JPEG字节)
     * @param captchaVal
     * @return
     */
    public Resource createImage(String captchaVal) {
        final BufferedImage bufferedImage = getProducer().createImage(captchaVal);
        try (final FastByteArrayOutputStream out = new FastByteArrayOutputStream()) {
            ImageIO.write(bufferedImage, "JPEG", out);
            return new ByteArrayResource(out.toByteArray());
        } catch (Exception e) {
            // Any encoding or I/O failure is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public abstract Producer getProducer();
}

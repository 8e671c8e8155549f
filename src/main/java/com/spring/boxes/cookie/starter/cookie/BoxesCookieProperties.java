/*
 * Binds the spring.boxes.cookie settings, and RefreshScope lets a context refresh rebuild this
 * bean with new values.
 */
package com.spring.boxes.cookie.starter.cookie;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

@Data
@RefreshScope
@ConfigurationProperties("spring.boxes.cookie")
public class BoxesCookieProperties {

    /**
     * True by default, in line with the auto-configuration's matchIfMissing.
     */
    private boolean enabled = true;
}

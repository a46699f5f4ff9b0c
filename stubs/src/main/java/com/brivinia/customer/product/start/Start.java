/* Stand-in for the maker's starter library: runs the Spring application. */
package com.brivinia.customer.product.start;

import org.springframework.boot.SpringApplication;

public class Start {

    public static void startWithSpringBoot(Class<?> application, String[] args) {
        SpringApplication.run(application, args);
    }
}

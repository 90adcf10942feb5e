/*
 * Here it marks fields only; the real annotation also marks getters and setters.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the Realtime Database's annotation: the stored name of a field (see DataSnapshot.getValue(Class)). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyName {
    String value();
}

package com.norrinix.utils;

/**
 * Base of the constant interfaces (Contacts, Constants); it declares nothing itself.
 */
public interface IContants {

}

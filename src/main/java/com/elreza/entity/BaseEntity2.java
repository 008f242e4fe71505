/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.elreza.entity;

public class BaseEntity2 {

}

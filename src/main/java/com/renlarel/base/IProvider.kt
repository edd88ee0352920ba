/*
 * Marker type with no members; MethodProvider holds instances of it under string keys.
 */
package com.renlarel.base

interface IProvider

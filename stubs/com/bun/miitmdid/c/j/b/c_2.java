package com.bun.miitmdid.c.j.b;

/** Stand-in for the MSA OAID SDK's internal type that b_2 holds; b_2 names it only as a type. */
public class c_2 {
}

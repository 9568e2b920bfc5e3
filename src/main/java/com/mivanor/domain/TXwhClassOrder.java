package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--课程预约
 */
public class TXwhClassOrder implements Serializable {

}

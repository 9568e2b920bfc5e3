package com.mivanor.domain;

import java.io.Serializable;

/**
 * 文化--演出预约
 */
public class TXwhShowOrder implements Serializable {

}

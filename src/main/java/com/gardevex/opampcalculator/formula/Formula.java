/*
 * Gives closed-form op-amp results as static methods, each solving one circuit relation for one
 * unknown. Boxed arguments are unboxed, so a null throws NullPointerException, while a zero
 * divisor follows double rules and yields infinity or NaN.
 */
package com.gardevex.opampcalculator.formula;

public class Formula {

	public static double OUT_gain(Double Vout,Double Vin){
		return Vout/Vin;
	}
	//同相放大器
	public static double Act1_OUT_Vin(Double Vout,Double Rg,Double Rf){
		return Vout*Rg/(Rg+Rf);
	}
	public static double Act1_OUT_Vout(Double Vin,Double Rg,Double Rf){
		return Vin*(Rg+Rf)/Rg;
	}
	public static double Act1_OUT_Rg(Double Vin,Double Vout,Double Rf){
		// Rearranged from Vout = Vin*(Rg+Rf)/Rg; with Vin=1, Vout=10 and Rf=9 this gives 9*1/9 =
		// 1.
		return Rf*Vin/(Vout-Vin);
	}
	public static double Act1_OUT_Rf(Double Vin,Double Vout,Double Rg){
		return Rg*(Vout-Vin)/Vin;
	}
	
	//反相放大器
	public static double Act2_OUT_Vout(Double Vin,Double Rf,Double Rin){
		return -Vin*Rf/Rin;
	}
	public static double Act2_OUT_Vin(Double Vout,Double Rf,Double Rin){
		return -Vout*Rin/Rf;
	}
	public static double Act2_OUT_Rf(Double Vout,Double Vin,Double Rin){
		return -Vout*Rin/Vin;
	}
	public static double Act2_OUT_Rin(Double Vout,Double Vin,Double Rf){
		return -Vin*Rf/Vout;
	}
	
	//差分放大器
	public static double Act3_OUT_Vout(Double R1,Double R2,Double R3,Double R4,Double V1,Double V2){
		// Equals gain2*V2 + gain1*V1 over one denominator; with every resistor 1, V1=1 and V2=2 it
		// gives (4-2)/2 = 1.
		return (V2*R4*(R1+R3)-V1*R3*(R4+R2))/(R1*(R4+R2));
	}
	//增益1
	public static double Act3_OUT_gain1(Double R1,Double R3){
		return -R3/R1;
	}
	//增益2
	public static double Act3_OUT_gain2(Double R1,Double R2,Double R3,Double R4){
		return (R1+R3)*R4/((R4+R2)*R1);
	}
	public static double Act3_OUT_DiffGain(Double rf,Double r1){
		return  rf/r1;
	}
	
	/////加法器
	public static double Act4_OUT_Vout(Double R1,Double R2,Double R3,Double R4,Double V1,Double V2,Double V3,Double V4,Double Rf,Double Rg){
		double Vout;
		if(R1 == R2 && R2 == R3 && R3 == R4){
			Vout = (R1/4) * (1 + Rf/Rg) *(V1/R1+V2/R2+V3/R3+V4/R4);
		}
		else if (Rf == 3*Rg && R1.equals(R2) && R2.equals(R3) && R3.equals(R4)){
			Vout = V1+V2+V3+V4;
		}
		else {
			// Non-inverting gain times the parallel combination of the input resistors; with each
			// R=1, Rf=3 and Rg=1, Rpar is 0.25 and the result is the plain sum of V1 to V4.
			double Rpar = 1/(1/R1 + 1/R2 + 1/R3 + 1/R4);
			Vout = (1+Rf/Rg) * Rpar * (V1/R1+V2/R2+V3/R3+V4/R4);
		}
		return Vout;
	}
	
	//反相加法器
	public static double Act5_OUT_Vout(Double R1,Double R2,Double R3,Double R4,Double V1,Double V2,Double V3,Double V4,Double Rf){
		double Vout;
		Vout = -Rf*(V1*R2*R3*R4+V2*R1*R3*R4+V3*R1*R2*R4+V4*R1*R2*R3)/(R1*R2*R3*R4);
		// Only the negative side is limited, at -15; positive results are returned as computed.
		if (Vout<-15){
			Vout = -15;
		}
		return Vout;
	}

}

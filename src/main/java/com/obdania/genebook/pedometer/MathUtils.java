/*
 * Static numeric helpers used by the step detector: scoring of threshold candidates, sums,
 * weighted means and min/max over queues or arrays, and three-component vector operations; the
 * private constructor keeps it from being instantiated.
 */
package com.obdania.genebook.pedometer;

import java.util.List;
import java.util.Queue;

public class MathUtils {
	private MathUtils() {}
	
	/**
	 * 按相邻阈值的计数差打分，返回得分最高的阈值，并清零所有统计
	 */
	public static float findPeakStep(List<StepThreshold> sampleThresholds) {
		// Starts from the first candidate with whatever score it already holds; only interior
		// elements are rescored as |h[i]−h[i−1]| + (h[i]−h[i+1]), so hits 5, 8, 3 give the middle
		// one 3 + 5 = 8, and >= lets later ties win. The list must not be empty.
		StepThreshold st = sampleThresholds.get(0);
		for (int i = 1; i < sampleThresholds.size()-1; i++) {
			int leftDiff = Math.abs(sampleThresholds.get(i).getHitCount() - sampleThresholds.get(i-1).getHitCount());
			int rightDiff =  sampleThresholds.get(i).getHitCount() - sampleThresholds.get(i+1).getHitCount();
			sampleThresholds.get(i).setScore(leftDiff + rightDiff);
			if (sampleThresholds.get(i).getScore() >= st.getScore()) {
				st = sampleThresholds.get(i);
			}
		}
		// Clears every hit count and score so the next call measures a fresh round of hits.
		for(StepThreshold tmp : sampleThresholds) {
			tmp.setHitCount(0);
			tmp.setScore(0);
		}
		return st.getThreshold();
	}
	
	/**
	 * 求float数组之和
	 */
	public static float sumArray(float[] a) {
		float sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += a[i];
		}
		return sum;
	}

	/**
	 * O(n)时间求Float队列最大值与最小值的中点
	 */
	public static Float midRange(Queue<Float> queue) {
		// Seeded from the head, so an empty queue throws NoSuchElementException.
		float min = queue.element();
		float max = queue.element();

		for (Float number : queue) {
			if (number > max) {
				max = number;
			}
			if (number < min) {
				min = number;
			}

		}
		return (max + min) / 2;
	}

	public static void main(String[] args) {
		float[] items = { 0.9999796F, 0.9999969F, 0.99999326F, 0.9999815F,
				0.99996686F, 0.9999946F, 0.9999998F, 0.99999094F, 0.9999868F,
				0.9999998F };
	}

	public static float[] crossProduct(float[] a, float[] b) {
		float[] c = new float[] { a[1] * b[2] - a[2] * b[1],
				a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };

		return c;
	}

	public static float magnitude(float[] a) {
		float ans = 0;
		for (int i = 0; i < a.length; i++) {
			ans += a[i] * a[i];
		}

		return (float) Math.sqrt((double) ans);
	}

	/**
	 * 余弦相似度，两个向量越接近垂直相似度越小
	 */
	public static float cosineSimilarity(float[] a, float[] b) {
		float ans = a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
		float magA = (float) Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
		float magB = (float) Math.sqrt(b[0] * b[0] + b[1] * b[1] + b[2] * b[2]);
		// A zero-length vector returns 0 instead of dividing by zero.
		if (magA * magB != 0) {
			return ans / (magA * magB);
		} else {
			return 0;
		}
	}

	/**
	 * 加权平均，权重逐个递减
	 */
	public static Float weightedMeanQueue(Queue<Float> queue) {
		int count = 0;
		int size = queue.size();
		float total = 0;
		int weight = 0;

		for (Float i : queue) {
			// The head gets weight size and each later element one less, and the denominator 1+…+n
			// sums those same weights, so [a, b, c] gives (3a + 2b + c) / 6; an empty queue yields
			// 0/0, which is NaN.
			weight += count + 1;
			total += i * (size - count);
			count++;
		}

		return total / weight;
	}

	public static float weightedMeanArray(float[] list) {
		int count = 0;
		// Adding one here makes each factor length − count, the same weighting as
		// weightedMeanQueue.
		int size = list.length + 1;
		float total = 0;
		int weight = 0;

		for (float i : list) {
			weight += count + 1;
			total += i * (size - count - 1);
			count++;
		}
		return total / weight;
	}

	public static float dotProduct(float[] a, float[] b) {
		float ans = a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
		return ans;
	}

	public static float[] minMaxQueue(Queue<Float> queue) {
		float[] minMax = new float[2];

		float max = queue.element();
		float min = queue.element();
		for (Float number : queue) {
			if (number > max) {
				max = number;
			}

			if (number < min) {
				min = number;
			}
		}

		minMax[0] = min;
		minMax[1] = max;

		return minMax;
	}

	public static float[] normalize(float[] a) {
		float[] b = new float[a.length];
		float norm = magnitude(a);

		for (int i = 0; i < a.length; i++) {
			b[i] = a[i] / norm;
		}
		return b;
	}

}

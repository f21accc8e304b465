package pro.jalverio.profitness.di.modules
